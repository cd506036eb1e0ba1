package groups

import app.contracts.ModelMap

/*
 * Wrapper for ModelMaps whose containsKey accepts only Pair keys.
 */
class PairMap : ModelMap() {
    
    /**
     * Any key that is not a Pair reports absent without consulting the underlying map.
     */
    public override fun containsKey(key: Any): Boolean {
        if (key is Pair<*, *>) {
            return super.containsKey(key)
        }
        return false
    }
}
