/*
 * Models the create-access-preview call: an analyzer ARN plus a map from each resource key to one
 * Configuration, and the preview id that comes back.
 */
package aws.sdk.kotlin.services.accessanalyzer.model

data class CreateAccessPreviewRequest(val analyzerArn: String? = null, val configurations: Map<String, Configuration>? = null)

data class CreateAccessPreviewResponse(val id: String? = null) {
    class Builder {
        var id: String? = null
        fun build() = CreateAccessPreviewResponse(id)
    }
}
