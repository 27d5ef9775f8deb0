/*
 * Gives commons.ContextHelpers the shorter name ContextUtils in package extensions.
 */
package extensions

typealias ContextUtils = commons.ContextHelpers
