/*
 * Shows a list of icon cards on the "more" settings screen and sends each tap to an analytics
 * event plus an activity launch, the gold-status screen or a share chooser. onCreateView creates
 * the BillingChecker before the view exists, and onViewCreated then attaches the long-lived
 * GroupAdapter and fills it through setItems. setItems runs a GroupListBuilder block, where
 * iconCard turns resource ids into MoreItem rows bound to click lambdas. The sync and join
 * handlers read bp and open the gold screen when it is null or reports no purchase.
 */
package ru.dalletro.android.fragments.more

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import ru.dalletro.android.GoldStatusActivity
import ru.dalletro.android.R
import ru.dalletro.android.activities.AboutAppActivity
import ru.dalletro.android.activities.AuthActivity
import ru.dalletro.android.activities.CitiesActivity
import ru.dalletro.android.activities.JoinToWeddingActivity
import ru.dalletro.android.activities.UserPrefsActivity
import ru.dalletro.android.activities.VendorLkActivity
import ru.dalletro.android.analytics.Analytics
import ru.dalletro.android.analytics.SimpleStringEvent
import ru.dalletro.android.billing.BillingChecker
import ru.dalletro.android.utils.GroupAdapter
import ru.dalletro.android.utils.GroupListBuilder

import timber.log.Timber

class MoreFragment : Fragment() {
	private val adapter = GroupAdapter<Any>()
	/**
	 * Null until onCreateView runs, and reassigned each time the view is recreated; the sync and
	 * join handlers treat null the same as "not purchased".
	 */
	var bp: BillingChecker? = null
	/**
	 * The list of cards in fragment_settings_new; read only while the view exists.
	 */
	private val more_items_container: RecyclerView
		get() = view!!.findViewById(R.id.more_items_container)

	/**
	 * Takes no arguments and sets no Bundle, so the fragment needs no saved state to be rebuilt.
	 */
	companion object {
		@JvmStatic
		fun newInstance() = MoreFragment()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// activity!! throws if the fragment is not attached when the view is created.
		bp = BillingChecker(activity!!)
		return inflater.inflate(R.layout.fragment_settings_new, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// The adapter is a fragment field, so it outlives the view; setItems replaces its items, so
		// a recreated view shows each card once.
		more_items_container.adapter = adapter
		// Cards show in the order they are built here; each reads its Context from the
		// RecyclerView, which is valid only while the view exists.
		setItems {
			iconCard(
				R.drawable.ic_medal,
				R.string.vip_status,
				R.string.vip_status_description,
				more_items_container.context
			) {
				openVipScreen(
					more_items_container.context
				)
			}

			iconCard(
				R.drawable.ic_bride,
				R.string.bride_settings,
				R.string.bride_settings_description,
				more_items_container.context
			) {
				openSettingsScreen()
			}

			iconCard(
				R.drawable.ic_wedding_location,
				R.string.location,
				R.string.location_description,
				more_items_container.context
			) {
				selectCity()
			}

			iconCard(
				R.drawable.ic_couple,
				R.string.sync_settings,
				R.string.sync_settings_description,
				more_items_container.context
			) {
				openSyncScreen()
			}

			iconCard(
				R.drawable.ic_heart,
				R.string.join_settings,
				R.string.join_settings_description,
				more_items_container.context
			) {
				openJoinScreen()
			}

			iconCard(
				R.drawable.ic_love,
				R.string.share_setting,
				R.string.share_setting_description,
				more_items_container.context
			) {
				openShareScreen()
			}

			iconCard(
				R.drawable.ic_profile,
				R.string.vendor_info,
				R.string.vendor_info_description,
				more_items_container.context
			) {
				openVendor()
			}

			iconCard(
				R.drawable.ic_album,
				R.string.about_app,
				R.string.about_app_description,
				more_items_container.context
			) {
				openAboutApp()
			}
		}
	}

	fun openVipScreen(context: Context) {
		Analytics.trackEvent(
			"Экран Настройки",
			SimpleStringEvent("Нажатие на Золотая версия")
		)
		// The second argument is a source label passed to the gold screen; the other gated paths
		// pass their own label.
		GoldStatusActivity.startGoldActivity(context, "Настройки")
	}

	fun openSettingsScreen() {
		Analytics.trackEvent(
			"Экран Настройки",
			SimpleStringEvent("Нажатие на Настроить профиль")
		)
		startActivity(Intent(activity, UserPrefsActivity::class.java))
	}

	fun openSyncScreen() {
		val bp = this.bp
		// Reads the local copy of bp so the smart cast holds; the event is logged only on the
		// purchased branch, after the activity starts.
		if (bp != null && bp.isGoldPurchased()) {
			startActivity(Intent(activity, AuthActivity::class.java))
			Analytics.trackEvent(
				"Экран Настройки",
				SimpleStringEvent("Нажатие на Добавить партнёра")
			)
		} else
			GoldStatusActivity.startGoldActivity(activity!!, "Добавить партнера")
	}

	fun openJoinScreen() {
		val bp = this.bp
		// Same gate as openSyncScreen: without a purchase the user lands on the gold screen
		// instead, and no event is logged.
		if (bp != null && bp.isGoldPurchased()) {
			startActivity(Intent(activity, JoinToWeddingActivity::class.java))
			Analytics.trackEvent(
				"Экран Настройки",
				SimpleStringEvent("Нажатие на Присоединиться к свадьбе")
			)
		} else
			GoldStatusActivity.startGoldActivity(activity!!, "Присоединиться к свадьбе")
	}

	fun openShareScreen() {
		Analytics.trackEvent(
			"Экран Настройки",
			SimpleStringEvent("Нажатие Отправить ссылку ")
		)
		shareLink()
	}

	fun selectCity() {
		startActivity(Intent(activity, CitiesActivity::class.java))
		Analytics.trackEvent(
			"Экран Настройки",
			SimpleStringEvent("Нажатие на выбор города")
		)
	}

	/**
	 * Builds a plain-text ACTION_SEND intent and wraps it in a chooser; any exception while
	 * building or starting it is only logged, so the tap then shows nothing.
	 */
	private fun shareLink() {
		try {
			val shareIntent = Intent(Intent.ACTION_SEND)
			shareIntent.type = "text/plain"
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "BrideList")
			shareIntent.putExtra(
				Intent.EXTRA_TEXT, "\nДавай планировать нашу свадьбу вместе!"
						+ "\nДля этого:"
						+ "\nСкачай приложение"
						+ "\nЗайди в Настройки и выбери Присоединиться к свадьбе"
						+ "\nВойди, используя Email "
						+ "\n\nСсылка на приложение\n\n\n"
						+ "https://play.google.com/store/apps/details?id=" + "ru.dalletro.android" + "\n\n"
			)
			startActivity(Intent.createChooser(shareIntent, "Выберите приложение"))
		} catch (e: Exception) {
			Timber.e(e)
		}

	}

	fun openVendor() {
		val intent = Intent(activity, VendorLkActivity::class.java)
		// If VendorLkActivity is already in the task, the activities above it are cleared and that
		// instance is reused rather than a new one being stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
		startActivity(intent)
	}

	fun openAboutApp() {
		startActivity(Intent(activity, AboutAppActivity::class.java))
	}

	private fun setItems(block: GroupListBuilder.() -> Unit) {
		// The block runs on a fresh builder each call, so the resulting list holds only the cards
		// it declares.
		adapter.apply {
			// update replaces the items already in the adapter.
			update(GroupListBuilder().apply(block).build())
		}
	}

	/**
	 * Resolves title and description to strings at build time with the given Context, so the text
	 * stays fixed until setItems runs again.
	 */
	fun GroupListBuilder.iconCard(
		icon: Int,
		title: Int,
		description: Int,
		context: Context,
		onClick: () -> Unit
	) = item {
		MoreItem(icon, context.getString(title), context.getString(description), onClick)
	}
}
