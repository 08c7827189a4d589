package com.dratavo.signnownew.data


// Other names by which callers know the storages and mappers of this package.

typealias LocalStorageFields = LocalFieldsStorage

typealias LocalStorageTools = LocalToolsStorage

typealias RolesStorage = RoleStorage

typealias LocalDocumentRepository = DocumentLocalRepository

typealias MultisignatureDiffCalculator = SignaturesSyncDiffCalculator
