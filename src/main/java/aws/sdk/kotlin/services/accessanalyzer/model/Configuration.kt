/*
 * Holds the per-resource settings that an access preview sends: Configuration wraps one of three
 * kind-specific data classes. Every field of those classes is nullable and defaults to null, so a
 * field that is not set stays null rather than empty. Where a Builder exists, it is a mutable
 * holder whose build() copies its current values into the immutable data class.
 */
package aws.sdk.kotlin.services.accessanalyzer.model

/** The configuration of one resource: exactly one of its kinds. */
sealed class Configuration {
    /**
     * Each subclass needs its own branch in the when of serializeConfigurationDocument, because
     * that branch chooses the JSON key.
     */
    data class IamRole(val value: IamRoleConfiguration) : Configuration()
    data class KmsKey(val value: KmsKeyConfiguration) : Configuration()
    data class S3Bucket(val value: S3BucketConfiguration) : Configuration()
}

data class IamRoleConfiguration(val trustPolicy: String? = null) {
    class Builder {
        var trustPolicy: String? = null
        fun build() = IamRoleConfiguration(trustPolicy)
    }
}

data class KmsKeyConfiguration(val keyPolicies: Map<String, String>? = null, val grants: List<KmsGrantConfiguration>? = null)

data class KmsGrantConfiguration(
    val operations: List<KmsGrantOperation>? = null,
    val granteePrincipal: String? = null,
    val retiringPrincipal: String? = null,
    val constraints: KmsGrantConstraints? = null,
    val issuingAccount: String? = null,
)

enum class KmsGrantOperation {
    CreateGrant, Decrypt, DescribeKey, Encrypt, GenerateDataKey, GenerateDataKeyPair, GenerateDataKeyPairWithoutPlaintext,
    GenerateDataKeyWithoutPlaintext, GetPublicKey, ReEncryptFrom, ReEncryptTo, RetireGrant, Sign, Verify;

    /**
     * The wire string is the constant's Kotlin name, so GenerateDataKey gives "GenerateDataKey"
     * and renaming a constant changes what is sent. Unlike JobStatus and AclPermission, this enum
     * has no fromValue.
     */
    val value get() = name
}

data class KmsGrantConstraints(val encryptionContextEquals: Map<String, String>? = null, val encryptionContextSubset: Map<String, String>? = null) {
    class Builder {
        var encryptionContextEquals: Map<String, String>? = null
        var encryptionContextSubset: Map<String, String>? = null
        fun build() = KmsGrantConstraints(encryptionContextEquals, encryptionContextSubset)
    }
}
