/*
 * An ArrayList subtype with a factory that fills a new instance from a Parcel, using the given
 * class loader to recreate the elements.
 */
package ly.img.android.pesdk.utils

import android.os.Parcel

class DataSourceArrayList<T> : ArrayList<T>() {

    companion object {
        /** Reads back a list that Parcel.writeList wrote. */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun <T> createTypedDataSourceArrayList(parcel: Parcel, classLoader: ClassLoader?): DataSourceArrayList<T> {
            return DataSourceArrayList<T>().apply { parcel.readList(this, classLoader) }
        }
    }
}
