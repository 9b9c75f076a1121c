package androidx.databinding;

/**
 * The top-level mapper DataBindingUtil loads by this name (the build tools generate it): the app's
 * mapper, which brings in the base module's and the base adapters' through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new chinese.movie.duck.DataBinderMapperImpl());
    }
}
