/*
 * Defines the error types for this service. AccessAnalyzerException extends the runtime's
 * ServiceException and is the only open class, so catching it covers all seven final subclasses.
 */
package aws.sdk.kotlin.services.accessanalyzer.model

import aws.sdk.kotlin.runtime.ServiceException

open class AccessAnalyzerException(message: String?, cause: Throwable? = null) : ServiceException(message, cause)

/**
 * The subclasses take only a message, so their cause stays null.
 */
class AccessDeniedException(message: String?) : AccessAnalyzerException(message)
class ConflictException(message: String?) : AccessAnalyzerException(message)
class InternalServerException(message: String?) : AccessAnalyzerException(message)
class ResourceNotFoundException(message: String?) : AccessAnalyzerException(message)
class ServiceQuotaExceededException(message: String?) : AccessAnalyzerException(message)
class ThrottlingException(message: String?) : AccessAnalyzerException(message)
class ValidationException(message: String?) : AccessAnalyzerException(message)
