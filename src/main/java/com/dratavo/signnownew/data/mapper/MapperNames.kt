package com.dratavo.signnownew.data.mapper

// Other names by which callers know the mappers of this package.

typealias RoleResponseToRoleLocal = RoleMapper

typealias SignatureResponseToMultisignatureModel = MultisignatureMapper
