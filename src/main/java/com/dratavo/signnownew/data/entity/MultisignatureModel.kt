/*
 * Room row for one stored signature or initials image of a user, with its size, data, default and
 * temporary flags and creation time. isDefault is the only var, so it alone can change on an
 * instance.
 */
package com.dratavo.signnownew.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = MULTISIGNATURE_TABLE)
data class MultisignatureModel(
    @PrimaryKey
    val id: String,
    @ColumnInfo(name = "user_id")
    val userId: String,
    val initials: Boolean,
    val width: Int,
    val height: Int,
    val data: String?,
    @ColumnInfo(name = "is_default")
    var isDefault: Boolean,
    @ColumnInfo(name = "is_temporary")
    val isTemp: Boolean?,
    @ColumnInfo(name = "created_timestamp")
    val created: Long
)
