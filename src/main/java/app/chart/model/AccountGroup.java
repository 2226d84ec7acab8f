package app.chart.model;

import app.data.entity.CategoryEntity;

import java.util.List;

/**
 * Grouping of one category header with its report entries; both fields may be null until filled.
 */
public final class AccountGroup {
    public CategoryEntity header;
    public List<ReportData> entries;
}
