// Stand-in for the androidx data binding runtime, which this registry does not serve.
package androidx.databinding;

/** As AGP generates it in every app: merges the app's mapper (and those it depends on). */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dalmenia.betdroid_lib.DataBinderMapperImpl());
    }
}
