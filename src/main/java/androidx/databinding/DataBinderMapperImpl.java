package androidx.databinding;

/**
 * DataBindingUtil instantiates this class by name; the data-binding compiler generates it for the
 * app module. It merges the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.welmetec.speedvpn.DataBinderMapperImpl());
    }
}
