/*
 * Resolves a data-binding class for an inflated layout. getDataBinder turns an R.layout id into a
 * small local index through layoutIds, checks the root view's tag against an expected decoded
 * string, and constructs the matching binding around that view. getLayoutId goes the other way,
 * from a tag string to an R.layout id through InnerLayoutIdLookup, and convertBrIdToString reads
 * variable names from InnerBrLookup. All three tables are filled in static initializers when their
 * class loads. collectDependencies hands the caller two further mappers to consult for layouts
 * this one does not list.
 */
package chinese.movie.duck;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import gimy.skits.download.reel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ads.StringDecoder;

import app.databinding.ImageTextFrameBindingImpl;
import app.databinding.SettingsSwitchesBindingImpl;
import app.databinding.ProfileBindingImpl;
import app.databinding.RecyclerListBindingImpl;
import app.databinding.RefreshListBindingImpl;
import app.databinding.SingleConstraintBinding;
import app.databinding.VideoPlayerBinding;
import app.databinding.VideoItemBinding;
import app.databinding.NavLayoutBinding;
import app.databinding.SimpleContainerBinding;
import app.databinding.ListPageBinding;
import app.databinding.HomeFragmentBinding;
import app.databinding.CoordinatorPageBinding;
import app.databinding.ListRefreshBinding;
import app.databinding.RecyclerViewBinding;
import app.databinding.SmartRefreshBinding;
import app.databinding.LinearListBinding;
import app.databinding.ViewPagerIndicatorBinding;
import app.databinding.ListHeaderBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps each R.layout id to a local index from 1 to 19 that selects a case in getDataBinder.
     * SparseIntArray.get returns 0 for a missing key, which is why no layout is given index 0: a
     * result of 0 means the layout is not handled here. Adding a layout takes a put here, a
     * matching case, and an entry in InnerLayoutIdLookup.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(19);
    static {
        // If two R.layout constants had the same value, the later put would replace the earlier
        // one and its case in the switch could never be reached.
        layoutIds.put(R.layout.ai, 1);
        layoutIds.put(R.layout.aj, 2);
        layoutIds.put(R.layout.ak, 3);
        layoutIds.put(R.layout.al, 4);
        layoutIds.put(R.layout.am, 5);
        layoutIds.put(R.layout.an, 6);
        layoutIds.put(R.layout.ao, 7);
        layoutIds.put(R.layout.ap, 8);
        layoutIds.put(R.layout.aq, 9);
        layoutIds.put(R.layout.ar, 10);
        layoutIds.put(R.layout.as, 11);
        layoutIds.put(R.layout.at, 12);
        layoutIds.put(R.layout.bn, 13);
        layoutIds.put(R.layout.bo, 14);
        layoutIds.put(R.layout.bp, 15);
        layoutIds.put(R.layout.bq, 16);
        layoutIds.put(R.layout.br, 17);
        layoutIds.put(R.layout.bs, 18);
        layoutIds.put(R.layout.bt, 19);
    }
    /**
     * Returns null rather than throwing when the layout id is not in layoutIds, so a caller that
     * combines several mappers can try another. For a known layout, a null tag throws
     * RuntimeException and a tag other than the expected one throws IllegalArgumentException.
     * Example: R.layout.am gives index 5, and a matching tag yields a RefreshListBindingImpl.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view,
                                         int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // Any positive value came from the static block above, so it selects one of the cases
        // below.
        if(localizedLayoutId > 0) {
            // The tag is read once and shared by the null check and every case comparison.
            final Object tag = view.getTag();
            if(tag == null) {
                // A view without a tag can't be matched against any case, so this fails before the
                // switch is entered.
                throw new RuntimeException(StringDecoder.decode("", ""));
            }
            // Every case has the same shape: compare the tag, then wrap the view. The cases follow
            // the index order of layoutIds, not the order of the layout names.
            switch(localizedLayoutId) {
                case  1: {
                    // equals is called on the decoded string and not on tag, so a tag that is not
                    // a String fails the comparison and leads to IllegalArgumentException rather
                    // than ClassCastException.
                    if(!StringDecoder.decode("", "").equals(tag)) {
                        // The actual tag is appended to the decoded message, so the exception
                        // shows which tag was found.
                        throw new IllegalArgumentException(StringDecoder.decode("", "") + tag);
                    }
                    // The constructor receives the already inflated view; nothing is inflated in
                    // this method.
                    return new ImageTextFrameBindingImpl(dataBindingComponent, view);
                }
                case  2: {
                    if(!StringDecoder.decode("", "").equals(tag)) {
                        throw new IllegalArgumentException(StringDecoder.decode("", "") + tag);
                    }
                    return new SettingsSwitchesBindingImpl(dataBindingComponent, view);
                }
                case  3: {
                    if(!StringDecoder.decode("", "").equals(tag)) {
                        throw new IllegalArgumentException(StringDecoder.decode("", "") + tag);
                    }
                    return new ProfileBindingImpl(dataBindingComponent, view);
                }
                case  4: {
                    if(!StringDecoder.decode("", "").equals(tag)) {
                        throw new IllegalArgumentException(StringDecoder.decode("", "") + tag);
                    }
                    return new RecyclerListBindingImpl(dataBindingComponent, view);
                }
                case  5: {
                    if(!StringDecoder.decode("", "").equals(tag)) {
                        throw new IllegalArgumentException(StringDecoder.decode("", "") + tag);
                    }
                    return new RefreshListBindingImpl(dataBindingComponent, view);
                }
                case  6: {
                    if(!StringDecoder.decode("", "").equals(tag)) {
                        throw new IllegalArgumentException(StringDecoder.decode("", "") + tag);
                    }
                    return new SingleConstraintBinding(dataBindingComponent, view);
                }
                case  7: {
                    if(!StringDecoder.decode("", "").equals(tag)) {
                        throw new IllegalArgumentException(StringDecoder.decode("", "") + tag);
                    }
                    return new VideoPlayerBinding(dataBindingComponent, view);
                }
                case  8: {
                    if(!StringDecoder.decode("", "").equals(tag)) {
                        throw new IllegalArgumentException(StringDecoder.decode("", "") + tag);
                    }
                    return new VideoItemBinding(dataBindingComponent, view);
                }
                case  9: {
                    if(!StringDecoder.decode("", "").equals(tag)) {
                        throw new IllegalArgumentException(StringDecoder.decode("", "") + tag);
                    }
                    return new NavLayoutBinding(dataBindingComponent, view);
                }
                case  10: {
                    if(!StringDecoder.decode("", "").equals(tag)) {
                        throw new IllegalArgumentException(StringDecoder.decode("", "") + tag);
                    }
                    return new SimpleContainerBinding(dataBindingComponent, view);
                }
                case  11: {
                    if(!StringDecoder.decode("", "").equals(tag)) {
                        throw new IllegalArgumentException(StringDecoder.decode("", "") + tag);
                    }
                    return new ListPageBinding(dataBindingComponent, view);
                }
                case  12: {
                    if(!StringDecoder.decode("", "").equals(tag)) {
                        throw new IllegalArgumentException(StringDecoder.decode("", "") + tag);
                    }
                    return new HomeFragmentBinding(dataBindingComponent, view);
                }
                case  13: {
                    if(!StringDecoder.decode("", "").equals(tag)) {
                        throw new IllegalArgumentException(StringDecoder.decode("", "") + tag);
                    }
                    return new CoordinatorPageBinding(dataBindingComponent, view);
                }
                case  14: {
                    if(!StringDecoder.decode("", "").equals(tag)) {
                        throw new IllegalArgumentException(StringDecoder.decode("", "") + tag);
                    }
                    return new ListRefreshBinding(dataBindingComponent, view);
                }
                case  15: {
                    if(!StringDecoder.decode("", "").equals(tag)) {
                        throw new IllegalArgumentException(StringDecoder.decode("", "") + tag);
                    }
                    return new RecyclerViewBinding(dataBindingComponent, view);
                }
                case  16: {
                    if(!StringDecoder.decode("", "").equals(tag)) {
                        throw new IllegalArgumentException(StringDecoder.decode("", "") + tag);
                    }
                    return new SmartRefreshBinding(dataBindingComponent, view);
                }
                case  17: {
                    if(!StringDecoder.decode("", "").equals(tag)) {
                        throw new IllegalArgumentException(StringDecoder.decode("", "") + tag);
                    }
                    return new LinearListBinding(dataBindingComponent, view);
                }
                case  18: {
                    if(!StringDecoder.decode("", "").equals(tag)) {
                        throw new IllegalArgumentException(StringDecoder.decode("", "") + tag);
                    }
                    return new ViewPagerIndicatorBinding(dataBindingComponent, view);
                }
                case  19: {
                    if(!StringDecoder.decode("", "").equals(tag)) {
                        throw new IllegalArgumentException(StringDecoder.decode("", "") + tag);
                    }
                    return new ListHeaderBinding(dataBindingComponent, view);
                }
            }
        }
        // Reached only for layout ids missing from layoutIds. Every index put in the static block
        // has a case, so a known layout returns or throws before this point.
        return null;
    }

    /**
     * Returns null for a null or empty array and for unknown layouts. For a known layout it checks
     * only that the first view has a tag and throws RuntimeException if it has none; otherwise it
     * also returns null, so no binding is built from a view array here.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views,
                                         int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        // The same table and the same "0 means unknown" rule as in the single-view method.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only views[0] is examined; tags on the other views are not read.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException(StringDecoder.decode("", ""));
            }
        }
        return null;
    }

    /**
     * Reverse lookup for when only the tag string is known. A null or unknown tag gives 0, which
     * no Android resource id uses, so 0 safely means "no layout".
     */
    @Override
    public int getLayoutId(String tag) {
        if(tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.idsByName.get(tag);
        // The null check comes before unboxing, because unboxing the null returned for a missing
        // key would throw NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Returns null for any id other than the two put in InnerBrLookup, because SparseArray.get
     * yields null for a missing key.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.namesById.get(localId);
        return tmpVal;
    }

    /**
     * Builds a new list with new mapper instances on each call: first the library's base-adapters
     * mapper, then the one from com.movie.base.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.movie.base.DataBinderMapperImpl());
        return result;
    }

    /**
     * Names for binding variable ids 0 and 1, read by convertBrIdToString. The initial capacity of
     * 2 matches these two entries.
     */
    public static class InnerBrLookup {
        public static final SparseArray<String> namesById = new SparseArray<String>(2);
        static {
            namesById.put(0, StringDecoder.decode("", ""));
            namesById.put(1, StringDecoder.decode("", ""));
        }
    }

    /**
     * Keyed by decoded tag strings and valued by the same R.layout ids listed in layoutIds, so a
     * layout id found here also has an index for getDataBinder. If two decoded keys were equal,
     * the later put would overwrite the earlier one and leave 18 reachable entries.
     */
    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> idsByName = new HashMap<String, Integer>(19);
        static {
            idsByName.put(StringDecoder.decode("", ""), R.layout.ai);
            idsByName.put(StringDecoder.decode("", ""), R.layout.aj);
            idsByName.put(StringDecoder.decode("", ""), R.layout.ak);
            idsByName.put(StringDecoder.decode("", ""), R.layout.al);
            idsByName.put(StringDecoder.decode("", ""), R.layout.am);
            idsByName.put(StringDecoder.decode("", ""), R.layout.an);
            idsByName.put(StringDecoder.decode("", ""), R.layout.ao);
            idsByName.put(StringDecoder.decode("", ""), R.layout.ap);
            idsByName.put(StringDecoder.decode("", ""), R.layout.aq);
            idsByName.put(StringDecoder.decode("", ""), R.layout.ar);
            idsByName.put(StringDecoder.decode("", ""), R.layout.as);
            idsByName.put(StringDecoder.decode("", ""), R.layout.at);
            idsByName.put(StringDecoder.decode("", ""), R.layout.bn);
            idsByName.put(StringDecoder.decode("", ""), R.layout.bo);
            idsByName.put(StringDecoder.decode("", ""), R.layout.bp);
            idsByName.put(StringDecoder.decode("", ""), R.layout.bq);
            idsByName.put(StringDecoder.decode("", ""), R.layout.br);
            idsByName.put(StringDecoder.decode("", ""), R.layout.bs);
            idsByName.put(StringDecoder.decode("", ""), R.layout.bt);
        }
    }
}
