package view;

/**
 * A view-side part that can be shown and hidden; MediaContainer extends it.
 */
public interface ViewVisibility {
}
