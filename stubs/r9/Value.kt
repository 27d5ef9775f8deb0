// Stand-in for a shrunk value holder.
package r9

data class d_2(val value: Any?)
