/*
 * Backs AbstractRandom with ThreadLocalRandom. nextInt includes from, excludes until, and throws
 * when from is not below until.
 */
package rand

import util.random.AbstractRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class RandomProvider : AbstractRandom() {
    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun getRandom(): Random = ThreadLocalRandom.current()
}
