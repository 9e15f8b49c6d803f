package listeners

/**
 * What StarRater reads from its rate listener when the review card's rating changes: the popup, its
 * card type, the shared submit flag and the dismiss button's text.
 */
interface ReviewCardRateListener {
    val popup: Any?
    val type: Any?
    val submit: Any?
    val dismissText: Int
}
