/*
 * Checks the configuration document serializers and deserializers against literal JSON. Writes are
 * compared as exact text, key order included. Reads are given reordered keys, unknown keys and
 * null values to show what is skipped or dropped.
 */
package aws.sdk.kotlin.services.accessanalyzer.transform

import aws.sdk.kotlin.services.accessanalyzer.model.*
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import kotlin.test.*

private fun <T> write(value: T, serializeFn: (Serializer, T) -> Unit) = JsonSerializer().also { serializeFn(it, value) }.toByteArray().decodeToString()

/**
 * write runs one serializer function on a fresh JsonSerializer and decodes its bytes; json wraps
 * text as UTF-8 bytes for a JsonDeserializer.
 */
private fun json(text: String) = JsonDeserializer(text.encodeToByteArray())

class ConfigurationDocumentsTest {
    @Test
    fun iamRoleIsWrittenAndRead() {
        val role = IamRoleConfiguration("trust")
        assertEquals("""{"trustPolicy":"trust"}""", write(role, ::serializeIamRoleConfigurationDocument))
        // The unknown key other is skipped even though its value is null, and it does not affect
        // equality with the written value.
        assertEquals(role, deserializeIamRoleConfigurationDocument(json("""{"other":null,"trustPolicy":"trust"}""")))
    }

    @Test
    fun accessPointIsWrittenAndRead() {
        // Only restrictPublicBuckets is set, so the written publicAccessBlock holds just that key.
        // The read is given the same keys in reverse order.
        val accessPoint = S3AccessPointConfiguration("policy", S3PublicAccessBlockConfiguration(restrictPublicBuckets = false), NetworkOriginConfiguration.InternetConfiguration)
        assertEquals(
            """{"accessPointPolicy":"policy","publicAccessBlock":{"restrictPublicBuckets":false},"networkOrigin":{"internetConfiguration":{}}}""",
            write(accessPoint, ::serializeS3AccessPointConfigurationDocument),
        )
        val reordered = """{"networkOrigin":{"internetConfiguration":{}},"publicAccessBlock":{"restrictPublicBuckets":false},"accessPointPolicy":"policy"}"""
        assertEquals(accessPoint, deserializeS3AccessPointConfigurationDocument(json(reordered)))
    }

    @Test
    fun aclGrantIsWrittenAndRead() {
        val grant = S3BucketAclGrantConfiguration(AclPermission.FullControl, AclGrantee.Id("canonical"))
        // The permission is written as its wire string FULL_CONTROL, not the enum name, and the
        // grantee as a one-key union object.
        assertEquals("""{"permission":"FULL_CONTROL","grantee":{"id":"canonical"}}""", write(grant, ::serializeS3BucketAclGrantConfigurationDocument))
        assertEquals(grant, deserializeS3BucketAclGrantConfigurationDocument(json("""{"grantee":{"id":"canonical"},"permission":"FULL_CONTROL"}""")))
    }

    @Test
    fun bucketReadDropsNullEntriesAndSkipsUnknownKeys() {
        // The body mixes several cases: an unknown key holding nested arrays and objects, a null
        // element in bucketAclGrants, and a null value under the accessPoints key none.
        val body = """{"bucketPolicy":"bp","unknown":{"a":[1,{"b":[]}],"c":"d"},"bucketAclGrants":[{"permission":"READ","grantee":{"uri":"all"}},null,""" +
            """{"permission":"WRITE_ACP","grantee":{"id":"me"}}],"accessPoints":{"one":{"networkOrigin":{"vpcConfiguration":{"vpcId":"vpc-1"}}},"none":null,""" +
            """"two":{"accessPointPolicy":"ap"}},"bucketPublicAccessBlock":{"ignorePublicAcls":true,"restrictPublicBuckets":false}}"""
        // Both nulls are absent from the expected value, which has two grants rather than three
        // and only the access points one and two.
        val expected = S3BucketConfiguration(
            "bp",
            listOf(S3BucketAclGrantConfiguration(AclPermission.Read, AclGrantee.Uri("all")), S3BucketAclGrantConfiguration(AclPermission.WriteAcp, AclGrantee.Id("me"))),
            S3PublicAccessBlockConfiguration(true, false),
            mapOf("one" to S3AccessPointConfiguration(networkOrigin = NetworkOriginConfiguration.VpcConfiguration("vpc-1")), "two" to S3AccessPointConfiguration("ap")),
        )
        assertEquals(expected, deserializeS3BucketConfigurationDocument(json(body)))
    }

    @Test
    fun grantConstraintsReadDropsNullValues() {
        // The null value under n is dropped from the map, and the empty encryptionContextSubset
        // object becomes an empty map rather than null.
        val constraints = deserializeKmsGrantConstraintsDocument(json("""{"encryptionContextEquals":{"a":"1","n":null,"b":"2"},"encryptionContextSubset":{}}"""))
        assertEquals(KmsGrantConstraints(mapOf("a" to "1", "b" to "2"), emptyMap()), constraints)
    }
}
