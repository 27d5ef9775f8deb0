/*
 * Exposes ViewHelpers under the name ViewVisibility in package viewext.
 */
package viewext

typealias ViewVisibility = views.ViewHelpers
