package unnamed

/**
 * The factory of the abroad screen's information rows, shared by every row.
 */
class AbroadUserInfoFactory private constructor() : BindingViewHolderFactory<AbroadUserInfo, ItemAbroadUserInfoBinding>(
    { inflater, parent, attach ->
        ItemAbroadUserInfoBinding(null, inflater.inflate(R.layout.item_abroad_user_info, parent, attach))
    }
) {
    companion object {
        val instance: AbroadUserInfoFactory = AbroadUserInfoFactory()
    }
}
