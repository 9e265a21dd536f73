/*
 * Models the request and response for fetching a generated policy. The response pairs the job's
 * details with the result, whose generatedPolicies list the deserializer fills in document order.
 * The builders let the transform functions set fields one key at a time before calling build().
 */
package aws.sdk.kotlin.services.accessanalyzer.model

data class GetGeneratedPolicyRequest(
    val jobId: String? = null,
    val includeResourcePlaceholders: Boolean? = null,
    val includeServiceLevelTemplate: Boolean? = null,
)

data class GetGeneratedPolicyResponse(val generatedPolicyResult: GeneratedPolicyResult? = null, val jobDetails: JobDetails? = null) {
    class Builder {
        var generatedPolicyResult: GeneratedPolicyResult? = null
        var jobDetails: JobDetails? = null
        fun build() = GetGeneratedPolicyResponse(generatedPolicyResult, jobDetails)
    }
}

data class GeneratedPolicyResult(val generatedPolicies: List<GeneratedPolicy>? = null) {
    class Builder {
        var generatedPolicies: List<GeneratedPolicy>? = null
        fun build() = GeneratedPolicyResult(generatedPolicies)
    }
}

data class GeneratedPolicy(val policy: String? = null)

data class JobDetails(val jobId: String? = null, val status: JobStatus? = null) {
    class Builder {
        var jobId: String? = null
        var status: JobStatus? = null
        fun build() = JobDetails(jobId, status)
    }
}

enum class JobStatus(val value: String) {
    InProgress("IN_PROGRESS"), Succeeded("SUCCEEDED"), Failed("FAILED"), Canceled("CANCELED");

    companion object {
        /**
         * The match is on the exact wire string, so "SUCCEEDED" gives Succeeded. first throws
         * NoSuchElementException for any string not listed, lowercase spellings included.
         */
        fun fromValue(value: String) = entries.first { it.value == value }
    }
}
