// Stand-in for a shrunk attach-state listener.
package k

typealias f_2 = android.view.View.OnAttachStateChangeListener
