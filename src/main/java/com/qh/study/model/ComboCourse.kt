/*
 * Parcels a course with its chapter list. The chapter count is written first so the reader knows
 * how many ChapterItem records to take from the shared parcel stream. ChapterItem's own methods
 * write and read each chapter in place, so their formats must stay paired.
 */
package com.qh.study.model

import android.os.Parcel
import android.os.Parcelable

data class ComboCourse(
    val courseCode: String,
    val courseName: String,
    val introduce: String,
    val chapters: List<ChapterItem>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ComboCourse> {
        override fun createFromParcel(parcel: Parcel): ComboCourse {
            return ComboCourse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                emptyList<ChapterItem>().toMutableList().apply {
                    // The count written by writeToParcel sets the loop bound, and a count of zero
                    // gives an empty list.
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(ChapterItem.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<ComboCourse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(courseCode)
        dest.writeString(courseName)
        dest.writeString(introduce)
        dest.writeInt(chapters.size)
        for (chapter in chapters) {
            chapter.writeToParcel(dest, flags)
        }
    }
}
