/*
 * Keeps a nullable subscriber list inside AppDelegate's holder, starting as null.
 */
package subscription

interface Subscriber

class SubscriberList : ArrayList<Subscriber>()

class AppDelegate {
    val holder = Holder()

    class Holder {
        var subscribers: SubscriberList? = null
    }
}
