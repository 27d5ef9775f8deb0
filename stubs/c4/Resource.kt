// Stand-in for a shrunk string resource reference, resolved by m9.h_2.D1.
package c4

class b_2(val id: Int)
