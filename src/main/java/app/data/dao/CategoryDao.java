/*
 * Write operations on categories, each run by CategoryDaoImpl inside its own transaction.
 */
package app.data.dao;

import java.util.List;

import app.data.entity.CategoryEntity;

public interface CategoryDao {
  long insert(CategoryEntity category);

  void update(CategoryEntity category);

  void delete(CategoryEntity category);

  void insertAll(List<CategoryEntity> categories);

  void deleteAll();

}
