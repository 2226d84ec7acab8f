/*
 * Declares two observable reads of Detail values: all of them, and one by id.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.chart.model.Detail;

public interface SummaryQuery {
  LiveData<List<Detail>> getAllSummaries();

  LiveData<Detail> getSummaryById(long summaryId);

}
