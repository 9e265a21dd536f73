/*
 * Models an S3 bucket's configuration for an access preview: a bucket policy, ACL grants, a public
 * access block and a map of access points. Each access point has its own policy, public access
 * block and network origin. Every field is nullable with a null default, and each Builder copies
 * its mutable fields into the data class on build(). NetworkOriginConfiguration and AclGrantee are
 * sealed, so each value holds a single choice, which the union serializers and deserializers map
 * to a single JSON key.
 */
package aws.sdk.kotlin.services.accessanalyzer.model

data class S3BucketConfiguration(
    val bucketPolicy: String? = null,
    val bucketAclGrants: List<S3BucketAclGrantConfiguration>? = null,
    val bucketPublicAccessBlock: S3PublicAccessBlockConfiguration? = null,
    val accessPoints: Map<String, S3AccessPointConfiguration>? = null,
) {
    class Builder {
        var bucketPolicy: String? = null
        var bucketAclGrants: List<S3BucketAclGrantConfiguration>? = null
        var bucketPublicAccessBlock: S3PublicAccessBlockConfiguration? = null
        /**
         * The serializer writes each map key as a JSON key, with the value as a nested access
         * point object.
         */
        var accessPoints: Map<String, S3AccessPointConfiguration>? = null
        fun build() = S3BucketConfiguration(bucketPolicy, bucketAclGrants, bucketPublicAccessBlock, accessPoints)
    }
}

data class S3AccessPointConfiguration(
    val accessPointPolicy: String? = null,
    val publicAccessBlock: S3PublicAccessBlockConfiguration? = null,
    val networkOrigin: NetworkOriginConfiguration? = null,
) {
    class Builder {
        var accessPointPolicy: String? = null
        var publicAccessBlock: S3PublicAccessBlockConfiguration? = null
        var networkOrigin: NetworkOriginConfiguration? = null
        fun build() = S3AccessPointConfiguration(accessPointPolicy, publicAccessBlock, networkOrigin)
    }
}

data class S3BucketAclGrantConfiguration(val permission: AclPermission? = null, val grantee: AclGrantee? = null) {
    class Builder {
        var permission: AclPermission? = null
        var grantee: AclGrantee? = null
        fun build() = S3BucketAclGrantConfiguration(permission, grantee)
    }
}

data class S3PublicAccessBlockConfiguration(val ignorePublicAcls: Boolean? = null, val restrictPublicBuckets: Boolean? = null) {
    class Builder {
        var ignorePublicAcls: Boolean? = null
        var restrictPublicBuckets: Boolean? = null
        fun build() = S3PublicAccessBlockConfiguration(ignorePublicAcls, restrictPublicBuckets)
    }
}

/** Where an access point takes requests from: one VPC, or the internet. */
sealed class NetworkOriginConfiguration {
    /**
     * vpcId may be null, and the serializer then writes vpcConfiguration as an empty object.
     */
    data class VpcConfiguration(val vpcId: String?) : NetworkOriginConfiguration()
    /**
     * Carries no data and is written and read as an empty internetConfiguration object.
     */
    data object InternetConfiguration : NetworkOriginConfiguration()
}

sealed class AclGrantee {
    data class Id(val value: String) : AclGrantee()
    data class Uri(val value: String) : AclGrantee()
}

enum class AclPermission(val value: String) {
    Read("READ"), Write("WRITE"), ReadAcp("READ_ACP"), WriteAcp("WRITE_ACP"), FullControl("FULL_CONTROL");

    companion object {
        /**
         * A string not in the list makes first throw NoSuchElementException.
         */
        fun fromValue(value: String) = entries.first { it.value == value }
    }
}
