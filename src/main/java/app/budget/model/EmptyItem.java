package app.budget.model;

// Marker type taken by one of the HomeToTransactionDirections constructors.
public class EmptyItem{
}
