package android.databinding;

/**
 * The old data binding compiler generates this into the app; android.databinding.DataBindingUtil instantiates it.
 * The old binding classes bind through their own inflate/bind methods, so no mapper is registered.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
    }
}
