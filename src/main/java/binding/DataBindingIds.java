package binding;

/** The app's data-binding variable ids (the BR class), as the mappers number them. */
public class DataBindingIds {
    public static final int viewModel = 1;
}
