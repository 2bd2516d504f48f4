package com.pelvatix.provider.common.data

import java.io.Serializable

/**
 * The version server's answer: the newest version record first.
 */
data class CheckVersion(
    val records: List<Record>?
) : Serializable {
    /** isExistsNewUpdate and isMustUpdate are "0" or "1". */
    data class Record(
        val versionNo: String?,
        val isExistsNewUpdate: String?,
        val isMustUpdate: String?,
        val downloadUrl: String?,
        val updateRemark: String?
    ) : Serializable
}
