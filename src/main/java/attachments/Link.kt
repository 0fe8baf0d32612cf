/*
 * Wraps one URL and makes it Parcelable by writing and reading only that string.
 */
package attachments

import android.os.Parcel
import android.os.Parcelable

data class Link(
    val url: String = ""
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<Link> {
        override fun createFromParcel(parcel: Parcel): Link {
            // A null string read here throws, so the string must have been written.
            return Link(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Link?> {
            return arrayOfNulls(size)
        }
    }
}
