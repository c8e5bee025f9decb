/*
 * A parcelable list item naming a crop aspect by id, whose display name is built lazily from the
 * matching CropAspectAsset. getData finds the id in a ConfigMap, getName(ConfigMap) uses that
 * result to fill name once, and getLayout and getViewHolderClass tell the list adapter how to
 * create and bind its row. Parcel writing and the Parcel constructor handle id then name in the
 * same order. Equality and hashing use both fields, so an item whose name has been built differs
 * from a fresh one with the same id.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import ly.img.android.pesdk.backend.model.config.AbstractAsset;
import ly.img.android.pesdk.backend.model.config.CropAspectAsset;
import ly.img.android.pesdk.linker.ConfigMap;
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.transform.R;
import ly.img.android.pesdk.ui.viewholder.CropViewHolder;

public class CropAspectItem implements Parcelable {

    private final String id;
    protected String name;

    public CropAspectItem(String id) {
        this.id = id;
    }

    protected CropAspectItem(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public String getId() { return id; }

    public String getName() { return name; }

    public String getName(ConfigMap<CropAspectAsset> cropAspectMap) {
        // The name is cached: once set, later calls return it even for another map; while no asset
        // matches, it stays null and is tried again next call.
        if (name == null) {
            CropAspectAsset aspectConfig = getData(cropAspectMap);
            if (aspectConfig != null) {
                // An asset of 16 and 9 gives "16 : 9".
                name = aspectConfig.getCropWidth() + " : " + aspectConfig.getCropHeight();
            }
        }
        return name;
    }

    public <T extends AbstractAsset> T getData(ConfigMap<T> configMap) {
        // A null map gives null, as does an id the map lacks.
        return configMap == null ? null : configMap.get(id);
    }

    public int getLayout() { return R.layout.imgly_list_item_crop; }

    public Class<? extends DataSourceListAdapter.DataSourceViewHolder<?, ?>> getViewHolderClass() {
        return CropViewHolder.class;
    }

    public boolean isSelectable() { return true; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public boolean equals(Object o) {
        // Comparing getClass means a subclass never equals a plain CropAspectItem, even with the
        // same id and name.
        return o != null && getClass() == o.getClass()
                && id.equals(((CropAspectItem) o).id) && Objects.equals(name, ((CropAspectItem) o).name);
    }

    @Override
    public int hashCode() { return Objects.hash(id, name); }

    public static final Creator<CropAspectItem> CREATOR = new Creator<CropAspectItem>() {
        @Override
        public CropAspectItem createFromParcel(Parcel in) {
            return new CropAspectItem(in);
        }

        @Override
        public CropAspectItem[] newArray(int size) {
            return new CropAspectItem[size];
        }
    };
}
