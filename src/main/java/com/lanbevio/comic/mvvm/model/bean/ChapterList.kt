/*
 * Holds one comic chapter record: Gson fills it from JSON, and it moves between Android components
 * as a Parcelable. Gson matches JSON keys to property names, except `svip` and `unlock_time`,
 * which are mapped by annotation. The secondary constructor rebuilds the object by reading values
 * back in the exact order `writeToParcel` writes them, so both lists must change together.
 */
package com.lanbevio.comic.mvvm.model.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and any
 * property missing from the JSON keeps its default here.
 */
data class ChapterList(
    var id: String? = null,
    var book_id: String? = null,
    var volume_id: Int = 0,//章节卷id
    var idx: Int = 0,
    var title: String? = null,//章节名称
    var chapter_thumb: String? = null,//章节图
    var isvip: Int = 0,//是否vip章节
    @SerializedName("svip")
    var isSVip: Int = 0,//	是否svip章节
    var price: Int = 0,//	章节原价
    var crossedPrice: Int = 0,//	章节现价
    var addtime: Long = 0,//	添加时间
    var updatetime: Long = 0,//更新时间
    var check_status: Int = 0,
    var is_buy: Int = 0,//	是否购买
    var view: Int = 0,//	是否可以试读
    var status: Int = 0,
    var chapter_status: Int = 0,
    var del_time: String? = null,
    var chapter_id: String? = null,
    var work_id: String? = null,//作品id
    var thumb: String? = null,//封面
    var sum: Int = 0,//	更新到的话数为几章
    var create_date: Long = 0,//创建时间
    var is_read: Int = 0,// 	是否免费
    var is_new: Int = 0,//是否是最新章节
    @SerializedName("unlock_time")
    var unlockTime: Long = 0,
    var isReadVoucher: Int? = 0,//是否可使用免费券阅读
    var isSinglePurchase: Int = 0,//是否可单次购买
) : Parcelable {
    /**
     * Reads follow the write order field by field. For example, it reads `id` and `book_id` as
     * strings, then `volume_id` and `idx` as ints. A field added or moved in only one of the two
     * lists makes every later value land in the wrong property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        // presence flag followed by the value
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(book_id)
        parcel.writeInt(volume_id)
        parcel.writeInt(idx)
        parcel.writeString(title)
        parcel.writeString(chapter_thumb)
        parcel.writeInt(isvip)
        parcel.writeInt(isSVip)
        parcel.writeInt(price)
        parcel.writeInt(crossedPrice)
        parcel.writeLong(addtime)
        parcel.writeLong(updatetime)
        parcel.writeInt(check_status)
        parcel.writeInt(is_buy)
        parcel.writeInt(view)
        parcel.writeInt(status)
        parcel.writeInt(chapter_status)
        parcel.writeString(del_time)
        parcel.writeString(chapter_id)
        parcel.writeString(work_id)
        parcel.writeString(thumb)
        parcel.writeInt(sum)
        parcel.writeLong(create_date)
        parcel.writeInt(is_read)
        parcel.writeInt(is_new)
        parcel.writeLong(unlockTime)
        // The nullable `isReadVoucher` is written with a presence flag. Null writes a single 0,
        // and a value of 3 writes 1 and then 3. The reader checks this flag before it reads the
        // value.
        if (isReadVoucher == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(isReadVoucher!!)
        }
        // This is written last, so the constructor's final `readInt` must stay last as well.
        parcel.writeInt(isSinglePurchase)
    }

    /**
     * Returns 0 because only strings, ints and longs are written, with no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named `CREATOR`, so Kotlin exposes it as the static field Android looks up
     * when it unparcels this class.
     */
    companion object CREATOR : Parcelable.Creator<ChapterList> {
        override fun createFromParcel(parcel: Parcel): ChapterList {
            return ChapterList(parcel)
        }

        /**
         * Returns an array of nulls of the requested size, which the parcel machinery then fills.
         */
        override fun newArray(size: Int): Array<ChapterList?> {
            return arrayOfNulls(size)
        }
    }
}
