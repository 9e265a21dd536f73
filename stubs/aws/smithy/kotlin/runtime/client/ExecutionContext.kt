// Stand-in for the runtime's execution context: the transforms only pass it along.
package aws.smithy.kotlin.runtime.client

class ExecutionContext
