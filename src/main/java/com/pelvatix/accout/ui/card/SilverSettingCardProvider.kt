package com.pelvatix.accout.ui.card

import com.dexafree.materialList.card.CardProvider

/**
 * The collecting-silver settings card: it shows the layout its fragment gives it
 * (card_collecting_silversetting) and binds nothing, since nothing hands it any data.
 */
class SilverSettingCardProvider : CardProvider<SilverSettingCardProvider>()
