/*
 * Reacts to errors posted to a fragment's view model. Authentication failures start login; API
 * errors show a snackbar and update the loading state; other exceptions are rethrown. After
 * handling an error, it resets the error back to null so the same error is not handled again. That
 * reset fires this observer once more, but the null check makes that second call do nothing.
 */
package app.contracts

import androidx.lifecycle.Observer
import com.google.android.material.snackbar.Snackbar
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosDialogFragment
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.ApiFailureException
import pl.edu.velvaro.mobilny.usosapi.ApiTechnicalBreakException
import pl.edu.velvaro.mobilny.usosapi.fragmentNeedLogin
import app.calendar4.AppUiUtils

class ErrorObserver(
  private val fragment: UsosDialogFragment<*, *>
) : Observer<Exception?> {

  override fun onChanged(err: Exception?) {
    if (err != null) {
      when (err) {
        is ApiAuthenticationException -> {
          fragmentNeedLogin(fragment.context)
        }
        is ApiException -> {
          when (err) {
            is ApiFailureException -> {
              AppUiUtils.showSnackbar(fragment.wrapperBinding.root, R.string.message_response_error, Snackbar.LENGTH_SHORT)
            }
            is ApiTechnicalBreakException -> {
              AppUiUtils.showSnackbar(fragment.wrapperBinding.root, R.string.technical_break, Snackbar.LENGTH_SHORT)
            }
            else -> {
              AppUiUtils.makeShortSnackbar(fragment.wrapperBinding.root, err.message ?: fragment.getString(R.string.message_response_error))
            }
          }
          fragment.updateLoadingState(true)
        }
        else -> {
          // Rethrowing skips the reset below, so the error value stays set.
          throw err
        }
      }
      fragment.viewModel.errorData.value = null
    }
  }
}
