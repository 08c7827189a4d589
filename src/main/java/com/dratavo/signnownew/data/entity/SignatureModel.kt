package com.dratavo.signnownew.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Row of the legacy signature table; MIGRATION_6_7 copies these rows into multisignature.
 */
@Entity(tableName = SIGNATURE_TABLE)
data class SignatureModel(
    @PrimaryKey
    val id: String,
    @ColumnInfo(name = "unique_id")
    val uniqueId: String?,
    @ColumnInfo(name = "user_id")
    val userId: String,
    val initials: Boolean,
    val width: Int,
    val height: Int,
    val data: String?,
    val created: Long?,
    val apiActionId: String?,
    val storeType: Int,
    @ColumnInfo(name = "is_temporary")
    val isTemp: Boolean?
)
