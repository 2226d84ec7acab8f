/*
 * Reads every category with its accounts, either once as a plain list or as LiveData that can be
 * observed.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.chart.model.AccountGroup;

public interface SummaryDao {
  /**
   * Each category with its accounts, nested as in AccountQueryDao.
   */
  LiveData<List<AccountGroup>> observeAll();

  List<AccountGroup> getAll();

}
