package com.dorrobex.core;

import com.dorrobex.core.render.Referer;

public interface RefererContract extends Referer {

}
