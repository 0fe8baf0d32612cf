package androidx.databinding;

/**
 * The app's root mapper, which DataBindingUtil creates: merges the app module's mapper and, through
 * its collectDependencies, the mappers of the modules it pulls in.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Package-private, so only code in androidx.databinding constructs it.
     */
    DataBinderMapperImpl() {
        addMapper(new com.branelor.cleelumwa.DataBinderMapperImpl());
    }
}
