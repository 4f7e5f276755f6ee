package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name, as the data binding compiler generates it: it
 * merges the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.veltavo.tve.DataBinderMapperImpl());
  }
}
