package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A chapter inside a combo's course (ComboCourse.chapters). ComboCourse writes and reads it
 * inline through writeToParcel and CREATOR, so both sides keep the order: name, then the
 * section count and the sections.
 */
data class ChapterItem(
    val chapterName: String = "",
    val sections: List<Section> = listOf()
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(chapterName)
        dest.writeInt(sections.size)
        sections.forEach { it.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<ChapterItem> {
        override fun createFromParcel(parcel: Parcel): ChapterItem {
            val name = parcel.readString() ?: ""
            val count = parcel.readInt()
            val list = ArrayList<Section>(count)
            repeat(count) { list.add(Section.CREATOR.createFromParcel(parcel)) }
            return ChapterItem(name, list)
        }

        override fun newArray(size: Int) = arrayOfNulls<ChapterItem>(size)
    }
}
