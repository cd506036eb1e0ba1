package payments.adapters

import app.list.items.GenericListItem
import java.io.Serializable

//common type of serializable payment list items
interface PaymentItem : Serializable, GenericListItem
