package app.repository;

import app.MappersKt;

import androidx.arch.core.util.Function;

import app.chart.model.Row;

/**
 * Shared stateless mapper from Row to its domain model, for use with LiveData transformations.
 */
public final class ItemMapper<I, O> implements Function {
   public static final ItemMapper INSTANCE = new ItemMapper<>();

   @Override
   public Object apply(Object input) {
      Row it = (Row) input;
      return MappersKt.toDomainModel(it);
   }
}
