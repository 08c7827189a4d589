/*
 * Defines the app's Room database: it lists the stored entity tables, hands out one DAO per area,
 * and keeps a single process-wide instance. The companion builds that instance lazily under a lock
 * and registers a chain of hand-written migrations, one per schema version step from 1 up to 10.
 * Room runs the steps in order when it opens an older file. Later steps rely on earlier ones, as
 * 4→5 copies the has_changes column that 3→4 added. Several steps rebuild a table through a
 * temporary copy, because the primary key has to change.
 */
package com.dratavo.signnownew.app

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dratavo.signnownew.data.dao.DocumentDao
import com.dratavo.signnownew.data.dao.DocumentHighlightDao
import com.dratavo.signnownew.data.dao.FolderDao
import com.dratavo.signnownew.data.dao.LocalDocumentChangesDao
import com.dratavo.signnownew.data.dao.MultisignatureDao
import com.dratavo.signnownew.data.dao.RoleDao
import com.dratavo.signnownew.data.dao.SignatureDao
import com.dratavo.signnownew.data.dao.TokenDao
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.data.entity.FolderLocal
import com.dratavo.signnownew.data.entity.LocalDocumentFields
import com.dratavo.signnownew.data.entity.LocalDocumentTools
import com.dratavo.signnownew.data.entity.MultisignatureModel
import com.dratavo.signnownew.data.entity.RoleLocal
import com.dratavo.signnownew.data.entity.SignatureModel
import com.dratavo.signnownew.data.entity.TokenModel
import com.dratavo.signnownew.document_highlight.DocumentHighlightData

/**
 * The version here must equal the end version of the last registered migration. Changing an
 * entity's columns therefore needs a higher version and a new Migration added to buildDatabase.
 * With exportSchema false, no schema JSON is written for these versions.
 */
@Database(
    entities = [
        TokenModel::class,
        FolderLocal::class,
        DocumentLocal::class,
        SignatureModel::class,
        MultisignatureModel::class,
        LocalDocumentFields::class,
        LocalDocumentTools::class,
        RoleLocal::class,
        DocumentHighlightData::class
    ],
    version = 10,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {

    /**
     * Room generates each DAO implementation, and every DAO shares this database's connection.
     */
    abstract fun getFoldersDao(): FolderDao
    abstract fun getDocumentsDao(): DocumentDao
    abstract fun getTokenDao(): TokenDao
    abstract fun getSignatureDao(): SignatureDao
    abstract fun getMultisignatureDao(): MultisignatureDao
    abstract fun getLocalDocumentChangesDao(): LocalDocumentChangesDao
    abstract fun getDocumentsHighlightDao(): DocumentHighlightDao
    abstract fun getRolesDao(): RoleDao

    companion object {
        /**
         * Volatile makes a write from one thread visible to the unlocked first read in getInstance
         * on other threads.
         */
        @Volatile
        private var instance: AppDatabase? = null

        /**
         * The one database of the process, built on first use.
         */
        fun getInstance(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                // The second null check inside the lock means two threads that both saw null on
                // the first call still build only one database.
                instance ?: buildDatabase(context).also { instance = it }
            }

        /**
         * Because this is a getter, it reads MIGRATION_1_2 at call time, after the companion has
         * initialised it, even though it is declared first.
         */
        val migration1To2: Migration get() = MIGRATION_1_2

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The default of 0 lets existing rows satisfy NOT NULL, and addCreatedValues then
                // overwrites it row by row.
                database.execSQL("ALTER TABLE document ADD COLUMN created INTEGER NOT NULL DEFAULT 0")
                addCreatedValues(database)
            }

            private fun addCreatedValues(database: SupportSQLiteDatabase) {
                // Every stored document is scanned, and `use` closes the cursor once the loop
                // ends.
                database.query("SELECT * FROM document").use { cursor ->
                while (cursor.moveToNext()) {
                    // A failure on one row only leaves that row's created value at 0, and the loop
                    // carries on with the next row.
                    try {
                        val idIndex = cursor.getColumnIndex("id")
                        val jsonDataIndex = cursor.getColumnIndex("jsonData")
                        val id = cursor.getString(idIndex)
                        val jsonData = cursor.getString(jsonDataIndex)
                        // The creation time comes from the stored JSON rather than from any
                        // column. A null parse result leaves the row at 0.
                        val document = SignNowApp.documentParser.parseDocument(jsonData)
                        if (document != null) {
                            // Bound arguments pass the id and created value without splicing them
                            // into the SQL text.
                            database.execSQL("UPDATE document SET created = ? WHERE id = ?", arrayOf<Any?>(document.created, id))
                        }
                    } catch (e: Exception) {
                    }
                }
                }
            }
        }

        /**
         * Adds the roles table, keyed by role id alone, with the document it belongs to held in
         * document_id.
         */
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                with(database) {
                    execSQL("CREATE TABLE IF NOT EXISTS `roles` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `document_id` TEXT NOT NULL , `signing_order` TEXT NOT NULL ,PRIMARY KEY(`id`))")
                }
            }
        }

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                with(database) {
                    // Existing field rows start with has_changes = 0.
                    execSQL("ALTER TABLE 'local_docs_fields' ADD COLUMN 'has_changes' INTEGER NOT NULL DEFAULT 0")

                }
            }
        }

        /**
         * SQLite's ALTER TABLE cannot change a primary key. Each table is therefore copied to a
         * temp table, dropped, recreated with saved_state in the key, and refilled.
         */
        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                migrateLocalFields(database)
                migrateLocalTools(database)
            }

            private fun migrateLocalTools(database: SupportSQLiteDatabase) {
                val tempTable = "temp_tools"
                val createTableSql = "" +
                        "CREATE TABLE IF NOT EXISTS $tempTable" +
                        " (" +
                        "'doc_id' TEXT NOT NULL, " +
                        "'folder_id' TEXT NOT NULL, " +
                        "'user_id' TEXT NOT NULL, " +
                        "'local_tools' TEXT, " +
                        "'timestamp' INTEGER NOT NULL DEFAULT 0, " +
                        "'saved_state' INTEGER NOT NULL DEFAULT 1," +
                        "PRIMARY KEY('doc_id', " +
                        "'folder_id', " +
                        "'user_id', " +
                        "'saved_state')" +
                        ")"
                // This insert is positional, so the SELECT order must match the temp table's
                // column order. The literal 1 gives every existing row saved_state = 1. For
                // example, a row (doc A, folder F, user U) becomes key (A, F, U, 1).
                val insertQuery = "INSERT INTO $tempTable" + " SELECT " +
                        "doc_id," +
                        "folder_id," +
                        "user_id," +
                        "local_tools," +
                        "timestamp," +
                        "1 " +
                        "FROM local_docs_tools"
                with(database) {
                    execSQL(createTableSql)
                    execSQL(insertQuery)
                    execSQL("DROP TABLE local_docs_tools")
                    // The recreated definition must match what Room expects for
                    // LocalDocumentTools, because Room checks the table against the entity after
                    // migrating.
                    execSQL("CREATE TABLE IF NOT EXISTS local_docs_tools " +
                            "('doc_id' TEXT NOT NULL, " +
                            "'folder_id' TEXT NOT NULL," +
                            "'user_id' TEXT NOT NULL," +
                            "'local_tools' TEXT," +
                            "'timestamp' INTEGER NOT NULL DEFAULT 0," +
                            "'saved_state' INTEGER NOT NULL DEFAULT 1," +
                            "PRIMARY KEY('doc_id', 'folder_id', 'user_id', 'saved_state')" +
                            ")")
                    // The rows come back with their saved_state intact, and the temp table is then
                    // dropped so no extra table remains.
                    execSQL("INSERT INTO local_docs_tools SELECT doc_id,folder_id,user_id,local_tools,timestamp,saved_state " +
                            "FROM $tempTable")
                    execSQL("DROP TABLE $tempTable")
                }
            }

            // This follows the same copy-and-rebuild path as migrateLocalTools but also carries
            // has_changes, which exists only because 3→4 has already run.
            private fun migrateLocalFields(database: SupportSQLiteDatabase) {
                val tempTable = "temp_fields"
                val createTableSql = "" +
                        "CREATE TABLE IF NOT EXISTS $tempTable" +
                        " (" +
                        "'doc_id' TEXT NOT NULL, " +
                        "'folder_id' TEXT NOT NULL, " +
                        "'user_id' TEXT NOT NULL, " +
                        "'local_fields' TEXT, " +
                        "'timestamp' INTEGER NOT NULL DEFAULT 0, " +
                        "'has_changes' INTEGER NOT NULL DEFAULT 0, " +
                        "'saved_state' INTEGER NOT NULL DEFAULT 1," +
                        "PRIMARY KEY('doc_id', " +
                        "'folder_id', " +
                        "'user_id', " +
                        "'saved_state')" +
                        ")"
                val insertQuery = "INSERT INTO $tempTable" + " SELECT " +
                        "doc_id," +
                        "folder_id," +
                        "user_id," +
                        "local_fields," +
                        "timestamp," +
                        "has_changes," +
                        "1 " +
                        "FROM local_docs_fields"
                with(database) {
                    execSQL(createTableSql)
                    execSQL(insertQuery)
                    execSQL("DROP TABLE local_docs_fields")
                    execSQL("CREATE TABLE IF NOT EXISTS local_docs_fields " +
                            "('doc_id' TEXT NOT NULL, " +
                            "'folder_id' TEXT NOT NULL," +
                            "'user_id' TEXT NOT NULL," +
                            "'local_fields' TEXT," +
                            "'timestamp' INTEGER NOT NULL DEFAULT 0," +
                            "'has_changes' INTEGER NOT NULL DEFAULT 0," +
                            "'saved_state' INTEGER NOT NULL DEFAULT 1," +
                            "PRIMARY KEY('doc_id', 'folder_id', 'user_id', 'saved_state')" +
                            ")")
                    execSQL("INSERT INTO local_docs_fields SELECT doc_id,folder_id,user_id,local_fields,timestamp,has_changes,saved_state " +
                            "FROM $tempTable")
                    execSQL("DROP TABLE $tempTable")
                }
            }
        }

        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                with(database) {
                    // Every existing document gets is_in_document_group = 0.
                    execSQL("ALTER TABLE 'document' ADD COLUMN 'is_in_document_group' INTEGER NOT NULL DEFAULT 0")
                }
            }
        }

        private val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Despite the variable name, this is the final multisignature table and is not
                // dropped afterwards. The signature table is left in place.
                val tempTable = "multisignature"
                val createTableSql = "" +
                        "CREATE TABLE IF NOT EXISTS $tempTable" +
                        " (" +
                        "id TEXT NOT NULL, " +
                        "user_id TEXT NOT NULL, " +
                        "initials INTEGER NOT NULL, " +
                        "width INTEGER NOT NULL, " +
                        "height INTEGER NOT NULL, " +
                        "data TEXT, " +
                        "is_default INTEGER NOT NULL DEFAULT 0, " +
                        "is_temporary INTEGER, " +
                        "PRIMARY KEY(id)" +
                        ")"
                with(database) {
                    execSQL(createTableSql)
                    // is_default is left out of the copy, so every copied row starts at its
                    // default of 0.
                    execSQL("INSERT INTO multisignature (id,user_id,initials,width,height,data,is_temporary) SELECT id,user_id,initials,width,height,data,is_temporary FROM signature")
                    // A row with is_temporary 0 becomes default. Rows with 1 or NULL stay 0,
                    // because NULL == 0 is not true in SQLite.
                    execSQL("UPDATE multisignature SET is_default = 1 WHERE is_temporary == 0")
                }
            }
        }

        private val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing folders start with documents_count = 0.
                database.execSQL("ALTER TABLE 'folder' ADD COLUMN 'documents_count' INTEGER NOT NULL DEFAULT 0")
            }
        }

        private val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                with(database) {
                    // The table is keyed by documentId alone, so each document has at most one
                    // highlight row.
                    execSQL("CREATE TABLE IF NOT EXISTS DOCUMENT_HIGHLIGHT_TABLE (documentId TEXT NOT NULL, isUnHighlighted INTEGER NOT NULL DEFAULT 0, userId TEXT NOT NULL, PRIMARY KEY(documentId))")
                }
            }
        }

        private val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                with(database) {
                    // Existing multisignatures get created_timestamp = 0.
                    execSQL("ALTER TABLE 'multisignature' ADD COLUMN 'created_timestamp' INTEGER NOT NULL DEFAULT 0")
                }
            }
        }

        /**
         * Opens or creates the file "app_db". A version-7 file, for example, runs 7→8, 8→9 and
         * then 9→10. Room fails at open if no chain of registered steps reaches version 10.
         * allowMainThreadQueries lets DAO calls run on the UI thread.
         */
        fun buildDatabase(context: Context): AppDatabase = Room.databaseBuilder(
            context,
            AppDatabase::class.java,
            "app_db"
        ).allowMainThreadQueries()
            .addMigrations(
                migration1To2,
                MIGRATION_2_3,
                MIGRATION_3_4,
                MIGRATION_4_5,
                MIGRATION_5_6,
                MIGRATION_6_7,
                MIGRATION_7_8,
                MIGRATION_8_9,
                MIGRATION_9_10
            )
            .build()
    }
}
