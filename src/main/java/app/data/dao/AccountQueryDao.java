/*
 * Read access to accounts as ReportData: observeAll and observeById return LiveData, while getAll
 * returns one list straight away.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.chart.model.ReportData;

public interface AccountQueryDao {
  /**
   * One account with its budgets, goals (with schedules and reminders) and transactions.
   */
  LiveData<ReportData> observeById(long account_id);

  List<ReportData> getAll();

  LiveData<List<ReportData>> observeAll();

}
