// Stand-in for shrunk text helpers: j_2.A2 trims a trailing char, e_2 gives a match's groups.
package u9

object j_2 {
    fun A2(text: String, char: Char) = text.trimEnd(char)
}

class e_2(val match: MatchResult) {
    fun d(index: Int) = match.groupValues[index]
}
