package androidx.databinding;

/**
 * The mapper the data-binding compiler writes for each app and that the runtime's DataBindingUtil
 * creates: it merges the app's own module mappers, each of which adds its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.weldetra.android.DataBinderMapperImpl());
    addMapper(new com.weldetra.android.prime.DataBinderMapperImpl());
  }
}
