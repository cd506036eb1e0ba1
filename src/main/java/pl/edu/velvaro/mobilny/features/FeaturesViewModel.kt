/*
 * Builds the features model from FeaturesChecker's modules and module elements and stamps it with
 * Clock.now(). isPersistent returns false, and createModel reads the checker each time it runs.
 */
package pl.edu.velvaro.mobilny.features

import android.os.Bundle
import featuredata.FeaturesData
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import time.Clock

class FeaturesViewModel(arguments: Bundle) : UsosViewModel<FeaturesData>(arguments) {
    override val isPersistent get() = false

    override suspend fun createModel(): FeaturesData {
        val modules = FeaturesChecker.modules
        val moduleElements = FeaturesChecker.moduleElements
        return FeaturesData(modules, moduleElements, Clock.now())
    }
}
