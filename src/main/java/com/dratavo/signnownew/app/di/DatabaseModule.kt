/*
 * Registers one shared app database and its data-access objects with Koin for dependency
 * injection. The database is built once from the application context, and each DAO binding pulls
 * that single instance and asks it for its DAO.
 */
package com.dratavo.signnownew.app.di

import android.content.Context
import com.dratavo.signnownew.app.AppDatabase
import com.dratavo.signnownew.data.dao.DocumentDao
import com.dratavo.signnownew.data.dao.DocumentHighlightDao
import com.dratavo.signnownew.data.dao.FolderDao
import com.dratavo.signnownew.data.dao.LocalDocumentChangesDao
import com.dratavo.signnownew.data.dao.MultisignatureDao
import com.dratavo.signnownew.data.dao.RoleDao
import com.dratavo.signnownew.data.dao.SignatureDao
import com.dratavo.signnownew.data.dao.TokenDao
import org.koin.core.module.Module
import org.koin.dsl.module

val dbModule: Module = module {

    // Built lazily on first request, and Koin must already hold a Context binding.
    single<AppDatabase> { createAppDb(get<Context>()) }

    // Every DAO binding resolves this same AppDatabase single.
    single<TokenDao> { (get() as AppDatabase).getTokenDao() }

    single<FolderDao> { (get() as AppDatabase).getFoldersDao() }

    single<DocumentDao> { (get() as AppDatabase).getDocumentsDao() }

    single<LocalDocumentChangesDao> { (get() as AppDatabase).getLocalDocumentChangesDao() }

    // SignatureDao resolves to the signature DAO, so a request for SignatureDao never yields any other DAO.
    single<SignatureDao> { (get() as AppDatabase).getSignatureDao() }

    single<MultisignatureDao> { (get() as AppDatabase).getMultisignatureDao() }

    single<RoleDao> { (get() as AppDatabase).getRolesDao() }

    single<DocumentHighlightDao> { (get() as AppDatabase).getDocumentsHighlightDao() }

}

/**
 * Uses the application context, so the database is not tied to whichever component supplied the
 * Context.
 */
private fun createAppDb(context: Context): AppDatabase {
    return AppDatabase.getInstance(context.applicationContext)
}
