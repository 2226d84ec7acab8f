/*
 * Groups a list of Row objects under one goal entity.
 */
package app.chart.model;

import app.data.entity.GoalEntity;

import java.util.List;

public final class Section {
    public GoalEntity info;
    public List<Row> rows;
}
